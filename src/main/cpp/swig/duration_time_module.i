%module duration_time_module
%include "common.i"
%{
#include "rewire/duration_time.h"
%}
%include "rewire/duration_time.h"
