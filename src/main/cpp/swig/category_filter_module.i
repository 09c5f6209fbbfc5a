%module category_filter_module
%include "common.i"
%{
#include "rewire/category_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/category_filter.h"
