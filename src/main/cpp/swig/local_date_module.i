%module local_date_module
%include "common.i"
%{
#include "rewire/local_date.h"
#include "rewire/duration_date.h"
%}
%import "duration_date_module.i"
%include "rewire/local_date.h"
