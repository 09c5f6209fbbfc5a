%module item_filter_module
%include "common.i"
%{
#include "rewire/items_filter.h"
%}
%include "rewire/items_filter.h"
