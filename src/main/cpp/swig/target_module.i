%module target_module
%include "common.i"
%{
#include "rewire/target.h"
%}
%import "item_module.i"
%import "local_date_module.i"
%include "rewire/target.h"
