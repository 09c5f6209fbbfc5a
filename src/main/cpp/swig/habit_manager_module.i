%module habit_manager_module
%include "common.i"
%{
#include "rewire/habit_manager.h"
%}
%import "habit_module.i"
%import "habit_filter_module.i"
%import "habit_data_holder.i"
%import "streaks_data_holder_module.i"
%import "local_date_module.i"
%import "local_time_module.i"
%import "content_values_module.i"
%include "rewire/manager.h"
%template(THabitManager) Rewire::Manager<Rewire::Habit, Rewire::HabitFilter, Rewire::HabitDataHolder>;
%include "rewire/habit_manager.h"
