/*
 * std::vector with the flat SWIG-3 Java API the project's List* proxies call: new(), new(long n),
 * size, capacity, reserve, isEmpty, clear, add, get(int), set(int, v). Use:
 *   %include "legacy_vector.i"
 *   %template(ListInt) std::vector<int>;
 * An index out of range throws java.lang.RuntimeException (via common.i).
 */
%{
#include <vector>
#include <stdexcept>
%}

namespace std {

template <class T> class vector {
public:
	typedef size_t size_type;
	typedef T value_type;
	typedef const value_type& const_reference;
	vector();
	vector(size_type n);
	size_type size() const;
	size_type capacity() const;
	void reserve(size_type n);
	%rename(isEmpty) empty;
	bool empty() const;
	void clear();
	%rename(add) push_back;
	void push_back(const value_type& x);
	%extend {
		const_reference get(int i) {
			if (i < 0 || i >= (int)self->size())
				throw std::out_of_range("vector index out of range");
			return (*self)[i];
		}
		void set(int i, const value_type& val) {
			if (i < 0 || i >= (int)self->size())
				throw std::out_of_range("vector index out of range");
			(*self)[i] = val;
		}
	}
};

}
