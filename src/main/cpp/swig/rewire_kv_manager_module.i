%module rewire_kv_manager_module
%include "common.i"
%{
#include "rewire/kv_manager.h"
%}
%include "rewire/kv_manager.h"
