%module duration_date_module
%include "common.i"
%{
#include "rewire/duration_date.h"
%}
%include "rewire/duration_date.h"
