%module target_filter_module
%include "common.i"
%{
#include "rewire/target_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/target_filter.h"
