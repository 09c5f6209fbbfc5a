%module reminder_manager_module
%include "common.i"
%{
#include "rewire/reminder_manager.h"
%}
%import "reminder_module.i"
%import "reminder_filter_module.i"
%import "reminder_data_holder.i"
%include "rewire/manager.h"
%template(TReminderManager) Rewire::Manager<Rewire::Reminder, Rewire::ReminderFilter, Rewire::ReminderDataHolder>;
%include "rewire/reminder_manager.h"
