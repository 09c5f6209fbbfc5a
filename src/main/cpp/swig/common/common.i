/* Included by every module: strings, and C++ exceptions turned into Java RuntimeExceptions. */
%include "std_string.i"

%{
#include <stdexcept>
%}

%exception {
	try {
		$action
	} catch (const std::exception& e) {
		SWIG_JavaThrowException(jenv, SWIG_JavaRuntimeException, e.what());
		return $null;
	}
}
