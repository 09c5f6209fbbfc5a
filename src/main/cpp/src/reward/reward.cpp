#include "rewire/reward.h"
#include "rewire/reward_data_holder.h"
#include "rewire/reward_filter.h"
#include "rewire/reward_manager.h"
#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"
#include "rewire/java_callbacks.h"

namespace Rewire {

Reward::Reward(const std::string& title, const std::string& description, int requiredPoints, const std::string& imageName)
	: mTitle(title), mDescription(description), mRequiredPoints(requiredPoints), mImageName(imageName)
{
}

std::string Reward::getTitle() { return mTitle; }
void Reward::setTitle(const std::string& title) { mTitle = title; }
std::string Reward::getDescription() { return mDescription; }
void Reward::setDescription(const std::string& description) { mDescription = description; }
int Reward::getRequiredPoints() { return mRequiredPoints; }
void Reward::setRequiredPoints(int points) { mRequiredPoints = points; }
std::string Reward::getImageName() { return mImageName; }
void Reward::setImageName(const std::string& imageName) { mImageName = imageName; }

ContentValues Reward::getValues()
{
	ContentValues values;
	values.putString(REWARDS_TABLE::TITLE, mTitle);
	values.putString(REWARDS_TABLE::DESCRIPTION, mDescription);
	values.putInt(REWARDS_TABLE::REQUIRED_POINTS, mRequiredPoints);
	values.putString(REWARDS_TABLE::IMAGE_NAME, mImageName);
	return values;
}

RewardFilter::RewardFilter() : ItemsFilter(REWARDS_TABLE::TABLE_NAME) {}

RewardFilter RewardFilter::createForAllByCurrentPoints()
{
	RewardFilter filter;
	filter.ORDER_BY(REWARDS_TABLE::REQUIRED_POINTS, ORDER_ASC);
	return filter;
}

RewardFilter RewardFilter::createForCurrentPoints(int points)
{
	RewardFilter filter;
	filter.WHERE();
	filter.COLUMN(REWARDS_TABLE::REQUIRED_POINTS);
	filter.EQUALS_ARG(std::to_string(points));
	filter.ORDER_BY(DEFAULTS::_ID, ORDER_ASC);
	return filter;
}

RewardDataHolder::RewardDataHolder(std::vector<Reward*>* rewards, RewardFilter* filter)
	: DataHolder<Reward, RewardFilter>(rewards, filter)
{
}

RewardManager::RewardManager() : Manager(REWARDS_TABLE::TABLE_NAME) {}

RewardManager* RewardManager::getInstance()
{
	static RewardManager* instance = new RewardManager();
	return instance;
}

Reward* RewardManager::getFromQuery(SQLite::Statement& query)
{
	Reward* reward = new Reward(query.getText(REWARDS_TABLE::TITLE), query.getText(REWARDS_TABLE::DESCRIPTION),
			query.getInt(REWARDS_TABLE::REQUIRED_POINTS), query.getText(REWARDS_TABLE::IMAGE_NAME));
	reward->setID(query.getText(DEFAULTS::_ID));
	return reward;
}

void RewardManager::updateState()
{
	int points = CheckinManager::getInstance()->getAllDoneCheckins();
	RewardFilter filter = RewardFilter::createForCurrentPoints(points);
	std::vector<Reward*> rewards = getInstance()->query(filter.getQuery(), filter.getArgs());
	std::string rewardID = rewards.empty() ? std::string() : rewards[0]->getID();
	for (Reward* reward : rewards)
		delete reward;
	if (!rewardID.empty())
		JavaCallbacks::onRewardUnlocked(rewardID);
}

}  // namespace Rewire
