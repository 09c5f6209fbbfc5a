%module local_time_module
%include "common.i"
%{
#include "rewire/local_time.h"
#include "rewire/duration_time.h"
%}
%import "duration_time_module.i"
%include "rewire/local_time.h"
