%module unit_data_holder
%include "common.i"
%{
#include "rewire/unit_data_holder.h"
%}
%import "unit_module.i"
%import "unit_filter_module.i"
%include "rewire/data_holder.h"
%template(TUnitDataHolder) Rewire::DataHolder<Rewire::Unit, Rewire::UnitFilter>;
%include "rewire/unit_data_holder.h"
