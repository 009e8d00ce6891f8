// Model of a new survey: one screen with a single-choice and a numeric question.
datawritecondition = _finished eq 1;
quotawritecondition = 1 eq 2;
opennumformat agefmt = 1 3 0 0 0 120 "Please enter a number from 0 to 120";

html {
  continuelabel = "Next";
  backlabel = "Back";
};

singleq smoke;
text = "Do you smoke?";
labels = 1 "Yes" 2 "No";

numq age;
text = "How old are you?";
format agefmt;

screen s1 = column (smoke age);
text = "About you";

block main = (s1);
