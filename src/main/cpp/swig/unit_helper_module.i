%module unit_helper_module
%include "common.i"
%{
#include "rewire/unit_helper.h"
%}
%include "rewire/unit_helper.h"
