#ifndef REWIRE_DURATION_TIME_H
#define REWIRE_DURATION_TIME_H

/** Hours, minutes and seconds of a span given in seconds (negative spans count as positive). */
class DurationTime {
public:
	DurationTime();
	DurationTime(int hours, int minutes);
	DurationTime(int seconds);
	void Calculate(int seconds);
	int getHours();
	int getMinutes();
	int getSeconds();
	bool isZero();

#ifndef SWIG
private:
	int mHours, mMinutes, mSeconds;
#endif
};

#endif
