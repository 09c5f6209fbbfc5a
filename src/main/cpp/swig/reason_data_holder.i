%module reason_data_holder
%include "common.i"
%{
#include "rewire/reason_data_holder.h"
%}
%import "reason_module.i"
%import "reason_filter_module.i"
%include "rewire/data_holder.h"
%template(TReasonDataHolder) Rewire::DataHolder<Rewire::Reason, Rewire::ReasonFilter>;
%include "rewire/reason_data_holder.h"
