%module habit_module
%include "common.i"
%include "legacy_vector.i"
%{
#include "rewire/habit.h"
%}
%import "item_module.i"
%import "local_date_module.i"
%import "local_time_module.i"
%import "content_values_module.i"
%template(ListInt) std::vector<int>;
%include "rewire/habit.h"
