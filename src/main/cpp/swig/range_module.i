%module range_module
%include "common.i"
%{
#include "rewire/range.h"
%}
%import "local_date_module.i"
%include "rewire/range.h"
