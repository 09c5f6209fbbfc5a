%module reward_filter_module
%include "common.i"
%{
#include "rewire/reward_filter.h"
%}
%import "item_filter_module.i"
%include "rewire/reward_filter.h"
