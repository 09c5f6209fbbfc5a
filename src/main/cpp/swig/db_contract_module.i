%module db_contract_module
%include "common.i"
%{
#include "rewire/db_contract.h"
%}
%include "rewire/db_contract.h"
