%module rewire_preference_helper_module
%include "common.i"
%{
#include "rewire/preference_helper.h"
%}
%include "rewire/preference_helper.h"
