%module reward_module
%include "common.i"
%{
#include "rewire/reward.h"
%}
%import "item_module.i"
%include "rewire/reward.h"
