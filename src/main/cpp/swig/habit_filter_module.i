%module habit_filter_module
%include "common.i"
%{
#include "rewire/habit_filter.h"
%}
%import "item_filter_module.i"
%import "local_date_module.i"
%include "rewire/habit_filter.h"
