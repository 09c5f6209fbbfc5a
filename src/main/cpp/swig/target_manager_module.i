%module target_manager_module
%include "common.i"
%{
#include "rewire/target_manager.h"
%}
%import "target_module.i"
%import "target_filter_module.i"
%import "target_data_holder.i"
%import "content_values_module.i"
%include "rewire/manager.h"
%template(TTargetManager) Rewire::Manager<Rewire::Target, Rewire::TargetFilter, Rewire::TargetDataHolder>;
%include "rewire/target_manager.h"
