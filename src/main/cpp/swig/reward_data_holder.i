%module reward_data_holder
%include "common.i"
%{
#include "rewire/reward_data_holder.h"
%}
%import "reward_module.i"
%import "reward_filter_module.i"
%include "rewire/data_holder.h"
%template(TRewardDataHolder) Rewire::DataHolder<Rewire::Reward, Rewire::RewardFilter>;
%include "rewire/reward_data_holder.h"
