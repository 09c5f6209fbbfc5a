%module checkin_filter_module
%include "common.i"
%{
#include "rewire/checkin_filter.h"
%}
%import "item_filter_module.i"
%import "local_date_module.i"
%include "rewire/checkin_filter.h"
