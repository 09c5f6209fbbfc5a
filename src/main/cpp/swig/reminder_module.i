%module reminder_module
%include "common.i"
%include "legacy_vector.i"
%{
#include "rewire/reminder.h"
%}
%import "item_module.i"
%import "local_time_module.i"
%template(ListInt) std::vector<int>;
%include "rewire/reminder.h"
