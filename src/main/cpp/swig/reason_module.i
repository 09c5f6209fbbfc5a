%module reason_module
%include "common.i"
%{
#include "rewire/reason.h"
%}
%import "item_module.i"
%include "rewire/reason.h"
