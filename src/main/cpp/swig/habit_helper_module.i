%module habit_helper_module
%include "common.i"
%{
#include "rewire/habit_helper.h"
%}
%import "habit_module.i"
%import "local_date_module.i"
%include "rewire/habit_helper.h"
