// core.misc.NativeHelper.addDBtoZipFile / extactFromZip: drive zip4j 1.3.x through JNI. A Java
// exception raised by any call (ZipException, IOException) is left pending and so thrown to the
// caller when the native returns.
#include <jni.h>

#include <string>

static const int COMP_DEFLATE = 8;
static const int DEFLATE_LEVEL_NORMAL = 5;

static jstring canonicalPath(JNIEnv* env, jobject parent, jstring child)
{
	jclass fileClass = env->FindClass("java/io/File");
	if (!fileClass)
		return nullptr;
	jobject file;
	if (parent)
		file = env->NewObject(fileClass, env->GetMethodID(fileClass, "<init>", "(Ljava/io/File;Ljava/lang/String;)V"),
				parent, child);
	else
		file = env->NewObject(fileClass, env->GetMethodID(fileClass, "<init>", "(Ljava/lang/String;)V"), child);
	if (!file)
		return nullptr;
	jmethodID canonical = env->GetMethodID(fileClass, "getCanonicalPath", "()Ljava/lang/String;");
	return (jstring)env->CallObjectMethod(file, canonical);
}

static std::string utf(JNIEnv* env, jstring s)
{
	const char* chars = env->GetStringUTFChars(s, nullptr);
	std::string out(chars ? chars : "");
	if (chars)
		env->ReleaseStringUTFChars(s, chars);
	return out;
}

static void throwZipException(JNIEnv* env, const std::string& message)
{
	jclass cls = env->FindClass("net/lingala/zip4j/exception/ZipException");
	if (!cls) {
		env->ExceptionClear();
		cls = env->FindClass("java/io/IOException");
	}
	if (cls)
		env->ThrowNew(cls, message.c_str());
}

extern "C" JNIEXPORT void JNICALL Java_core_misc_NativeHelper_addDBtoZipFile(JNIEnv* env, jclass, jobject zipFile,
		jobject dbFile)
{
	if (!zipFile || !dbFile) {
		throwZipException(env, "zip file or database file is null");
		return;
	}
	jclass paramsClass = env->FindClass("net/lingala/zip4j/model/ZipParameters");
	if (!paramsClass)
		return;
	jobject params = env->NewObject(paramsClass, env->GetMethodID(paramsClass, "<init>", "()V"));
	if (!params)
		return;
	env->CallVoidMethod(params, env->GetMethodID(paramsClass, "setCompressionMethod", "(I)V"), COMP_DEFLATE);
	if (env->ExceptionCheck())
		return;
	env->CallVoidMethod(params, env->GetMethodID(paramsClass, "setCompressionLevel", "(I)V"), DEFLATE_LEVEL_NORMAL);
	if (env->ExceptionCheck())
		return;
	jclass zipClass = env->GetObjectClass(zipFile);
	jmethodID addFile = env->GetMethodID(zipClass, "addFile", "(Ljava/io/File;Lnet/lingala/zip4j/model/ZipParameters;)V");
	if (!addFile)
		return;
	env->CallVoidMethod(zipFile, addFile, dbFile, params);
}

extern "C" JNIEXPORT void JNICALL Java_core_misc_NativeHelper_extactFromZip(JNIEnv* env, jclass, jobject zipFile,
		jstring destDir)
{
	if (!zipFile || !destDir) {
		throwZipException(env, "zip file or destination is null");
		return;
	}
	// Every entry must resolve inside destDir (canonical paths, so ".." and links are resolved).
	jstring baseJ = canonicalPath(env, nullptr, destDir);
	if (!baseJ)
		return;
	std::string base = utf(env, baseJ);
	std::string prefix = (!base.empty() && base.back() == '/') ? base : base + "/";
	jclass fileClass = env->FindClass("java/io/File");
	if (!fileClass)
		return;
	jobject baseFile = env->NewObject(fileClass, env->GetMethodID(fileClass, "<init>", "(Ljava/lang/String;)V"), destDir);
	if (!baseFile)
		return;

	jclass zipClass = env->GetObjectClass(zipFile);
	jmethodID getHeaders = env->GetMethodID(zipClass, "getFileHeaders", "()Ljava/util/List;");
	if (!getHeaders)
		return;
	jobject headers = env->CallObjectMethod(zipFile, getHeaders);
	if (env->ExceptionCheck())
		return;
	if (headers) {
		jclass listClass = env->FindClass("java/util/List");
		jmethodID size = env->GetMethodID(listClass, "size", "()I");
		jmethodID get = env->GetMethodID(listClass, "get", "(I)Ljava/lang/Object;");
		jclass headerClass = env->FindClass("net/lingala/zip4j/model/FileHeader");
		if (!headerClass)
			return;
		jmethodID getFileName = env->GetMethodID(headerClass, "getFileName", "()Ljava/lang/String;");
		jint n = env->CallIntMethod(headers, size);
		for (jint i = 0; i < n && !env->ExceptionCheck(); ++i) {
			jobject header = env->CallObjectMethod(headers, get, i);
			if (!header)
				continue;
			jstring name = (jstring)env->CallObjectMethod(header, getFileName);
			if (!name) {
				env->DeleteLocalRef(header);
				continue;
			}
			jstring pathJ = canonicalPath(env, baseFile, name);
			if (!pathJ)
				return;
			std::string path = utf(env, pathJ);
			if (path != base && path.compare(0, prefix.size(), prefix) != 0) {
				throwZipException(env, "Invalid entry in backup: " + utf(env, name));
				return;
			}
			env->DeleteLocalRef(pathJ);
			env->DeleteLocalRef(name);
			env->DeleteLocalRef(header);
		}
		if (env->ExceptionCheck())
			return;
	}
	jmethodID extractAll = env->GetMethodID(zipClass, "extractAll", "(Ljava/lang/String;)V");
	if (!extractAll)
		return;
	env->CallVoidMethod(zipFile, extractAll, destDir);
}
