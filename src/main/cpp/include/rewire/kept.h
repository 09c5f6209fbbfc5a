#ifndef REWIRE_KEPT_H
#define REWIRE_KEPT_H

#include <memory>
#include <mutex>
#include <vector>

namespace Rewire {

/**
 * Keeps the last N objects a call handed to Java without ownership (the proxies wrap them as
 * borrowed), so they stay valid while the GUI uses them; the oldest is freed when N are kept.
 */
template <class T, size_t N = 65536>
class Kept {
public:
	T* keep(T* object)
	{
		if (!object)
			return nullptr;
		std::lock_guard<std::mutex> guard(mMutex);
		if (mObjects.size() < N) {
			mObjects.emplace_back(object);
		} else {
			mObjects[mNext].reset(object);
			mNext = (mNext + 1) % N;
		}
		return object;
	}

private:
	std::mutex mMutex;
	std::vector<std::unique_ptr<T> > mObjects;
	size_t mNext = 0;
};

}  // namespace Rewire

#endif
