%module rewire_app_module
%include "common.i"
%{
#include "rewire/rewire_app.h"
%}
%include "rewire/rewire_app.h"
