%module target_data_holder
%include "common.i"
%{
#include "rewire/target_data_holder.h"
%}
%import "target_module.i"
%import "target_filter_module.i"
%import "local_date_module.i"
%include "rewire/data_holder.h"
%template(TTargetDataHolder) Rewire::DataHolder<Rewire::Target, Rewire::TargetFilter>;
%include "rewire/target_data_holder.h"
