%module item_module
%include "common.i"
%{
#include "rewire/item.h"
%}
%import "content_values_module.i"
%include "rewire/item.h"
