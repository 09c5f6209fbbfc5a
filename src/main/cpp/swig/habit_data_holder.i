%module habit_data_holder
%include "common.i"
%{
#include "rewire/habit_data_holder.h"
%}
%import "habit_module.i"
%import "habit_filter_module.i"
%include "rewire/data_holder.h"
%template(THabitDataHolder) Rewire::DataHolder<Rewire::Habit, Rewire::HabitFilter>;
%include "rewire/habit_data_holder.h"
