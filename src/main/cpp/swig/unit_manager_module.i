%module unit_manager_module
%include "common.i"
%{
#include "rewire/unit_manager.h"
%}
%import "unit_module.i"
%import "unit_filter_module.i"
%import "unit_data_holder.i"
%include "rewire/manager.h"
%template(TUnitManager) Rewire::Manager<Rewire::Unit, Rewire::UnitFilter, Rewire::UnitDataHolder>;
%include "rewire/unit_manager.h"
