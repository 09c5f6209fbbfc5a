#ifndef REWIRE_JAVA_CALLBACKS_H
#define REWIRE_JAVA_CALLBACKS_H

#include <string>

namespace Rewire {
namespace JavaCallbacks {

/**
 * Upcalls into core.misc.NativeHelper. Callable from any thread (the thread is attached to the VM
 * when needed); they do nothing until RewireApp::initialize has looked the class up. A Java
 * exception thrown by the callback is cleared.
 */
void onTargetReached(const std::string& targetID);
void onTargetProgressUpdate(int currentStreak, int requiredStreak);
void onRewardUnlocked(const std::string& rewardID);

#ifndef SWIG
/** Looks up core/misc/NativeHelper on the calling Java thread and keeps a global reference. */
void bindNativeHelper();
#endif

}  // namespace JavaCallbacks
}  // namespace Rewire

#endif
