%module checkin_manager_module
%include "common.i"
%{
#include "rewire/checkin_manager.h"
%}
%import "checkin_module.i"
%import "checkin_filter_module.i"
%import "checkin_data_holder.i"
%import "local_date_module.i"
%import "content_values_module.i"
%include "rewire/manager.h"
%template(TCheckinManager) Rewire::Manager<Rewire::Checkin, Rewire::CheckinFilter, Rewire::CheckinDataHolder>;
%include "rewire/checkin_manager.h"
