%module content_values_module
%include "common.i"
%include "legacy_vector.i"
%{
#include "rewire/content_values.h"
%}
%template(ListString) std::vector<std::string>;
%include "rewire/content_values.h"
