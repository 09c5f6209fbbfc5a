%module category_data_holder
%include "common.i"
%{
#include "rewire/category_data_holder.h"
%}
%import "category_module.i"
%import "category_filter_module.i"
%include "rewire/data_holder.h"
%template(TCategoryDataHolder) Rewire::DataHolder<Rewire::Category, Rewire::CategoryFilter>;
%include "rewire/category_data_holder.h"
