%module unit_module
%include "common.i"
%{
#include "rewire/unit.h"
%}
%import "item_module.i"
%include "rewire/unit.h"
