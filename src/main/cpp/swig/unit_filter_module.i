%module unit_filter_module
%include "common.i"
%{
#include "rewire/unit_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/unit_filter.h"
