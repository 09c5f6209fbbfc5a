%module checkin_module
%include "common.i"
%{
#include "rewire/checkin.h"
#include "rewire/habit.h"
%}
%import "item_module.i"
%import "habit_module.i"
%import "local_date_module.i"
%import "local_time_module.i"
%import "content_values_module.i"
%include "rewire/checkin.h"
