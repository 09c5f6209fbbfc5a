%module streaks_data_holder_module
%include "common.i"
%include "legacy_vector.i"
%{
#include "rewire/streaks_data_holder.h"
%}
%import "range_module.i"
%template(ListRange) std::vector<Range>;
%include "rewire/streaks_data_holder.h"
