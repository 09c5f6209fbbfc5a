%module reason_filter_module
%include "common.i"
%{
#include "rewire/reason_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/reason_filter.h"
