%module category_module
%include "common.i"
%{
#include "rewire/category.h"
%}
%import "item_module.i"
%include "rewire/category.h"
