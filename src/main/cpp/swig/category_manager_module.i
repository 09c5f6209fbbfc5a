%module category_manager_module
%include "common.i"
%{
#include "rewire/category_manager.h"
%}
%import "category_module.i"
%import "category_filter_module.i"
%import "category_data_holder.i"
%include "rewire/manager.h"
%template(TCategoryManager) Rewire::Manager<Rewire::Category, Rewire::CategoryFilter, Rewire::CategoryDataHolder>;
%include "rewire/category_manager.h"
