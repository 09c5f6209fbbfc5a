%module reason_manager_module
%include "common.i"
%{
#include "rewire/reason_manager.h"
%}
%import "reason_module.i"
%import "reason_filter_module.i"
%import "reason_data_holder.i"
%include "rewire/manager.h"
%template(TReasonManager) Rewire::Manager<Rewire::Reason, Rewire::ReasonFilter, Rewire::ReasonDataHolder>;
%include "rewire/reason_manager.h"
