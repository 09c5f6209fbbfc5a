%module reminder_filter_module
%include "common.i"
%{
#include "rewire/reminder_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/reminder_filter.h"
