%module reminder_data_holder
%include "common.i"
%{
#include "rewire/reminder_data_holder.h"
%}
%import "reminder_module.i"
%import "reminder_filter_module.i"
%include "rewire/data_holder.h"
%template(TReminderDataHolder) Rewire::DataHolder<Rewire::Reminder, Rewire::ReminderFilter>;
%include "rewire/reminder_data_holder.h"
