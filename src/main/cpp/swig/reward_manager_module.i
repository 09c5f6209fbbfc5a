%module reward_manager_module
%include "common.i"
%{
#include "rewire/reward_manager.h"
%}
%import "reward_module.i"
%import "reward_filter_module.i"
%import "reward_data_holder.i"
%include "rewire/manager.h"
%template(TRewardManager) Rewire::Manager<Rewire::Reward, Rewire::RewardFilter, Rewire::RewardDataHolder>;
%include "rewire/reward_manager.h"
