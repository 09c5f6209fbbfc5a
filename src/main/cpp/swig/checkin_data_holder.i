%module checkin_data_holder
%include "common.i"
%{
#include "rewire/checkin_data_holder.h"
%}
%import "checkin_module.i"
%import "checkin_filter_module.i"
%import "local_date_module.i"
%include "rewire/data_holder.h"
%template(TCheckinDataHolder) Rewire::DataHolder<Rewire::Checkin, Rewire::CheckinFilter>;
%include "rewire/checkin_data_holder.h"
